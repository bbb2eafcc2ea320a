/*
 * One tab from HomeData's "tabs" list, with the JSON "id" stored in tabId beside a display name.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Tab implements Serializable {

    @Expose
    @SerializedName("id")
    private String tabId;
    @Expose
    @SerializedName("name")
    private String name;

    public String getTabId() {
        return tabId;
    }

    public String getName() {
        return name;
    }
}
