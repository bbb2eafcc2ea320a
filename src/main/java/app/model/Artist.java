/*
 * Id and name of one artist; the JSON key "id" lands in the field artistId, and both values are
 * Strings.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Artist implements Serializable {

    @Expose
    @SerializedName("id")
    private String artistId;
    @Expose
    @SerializedName("name")
    private String name;

    public String getArtistId() {
        return artistId;
    }

    public String getName() {
        return name;
    }
}
