/*
 * One filter choice, its JSON "id" stored as filterId next to a display name, as listed under
 * HomeData's "filter" key.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Filter implements Serializable {

    @Expose
    @SerializedName("id")
    private String filterId;
    @Expose
    @SerializedName("name")
    private String name;

    public String getFilterId() {
        return filterId;
    }

    public String getName() {
        return name;
    }
}
