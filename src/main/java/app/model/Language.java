/*
 * A language option with its JSON "id" stored as languageId. Both fields have setters, so code can
 * build or edit an entry without parsing JSON.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Language implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("id")
    private String languageId;

    public String getLanguageId() {
        return languageId;
    }

    public String getName() {
        return name;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
