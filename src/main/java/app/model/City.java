/*
 * One city entry from a location list, with its id and its parent country and state ids mapped
 * from snake_case keys; only the id and name have getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class City implements Serializable {

    @Expose
    @SerializedName("id")
    private String cityId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("country_id")
    private String countryId;
    @Expose
    @SerializedName("state_id")
    private String stateId;

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }
}
