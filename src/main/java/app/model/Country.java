/*
 * One country from the "countries" list: the JSON "id" maps to countryId, with a name and code
 * beside it; getters expose only the id and name.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Country implements Serializable {

    @Expose
    @SerializedName("id")
    private String countryId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("code")
    private String code;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }
}
