/*
 * One state entry with its JSON "id" in stateId, a name and a country_id; getters expose only the
 * id and name.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class State implements Serializable {

    @Expose
    @SerializedName("id")
    private String stateId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("country_id")
    private String countryId;

    public String getStateId() {
        return stateId;
    }

    public String getName() {
        return name;
    }
}
