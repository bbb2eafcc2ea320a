package app.model;

/**
 * Unlike its sibling models, this one has setters for both fields, so an entry can be built or
 * edited in code.
 */
public class Language {

    @p5.a_2
    @p5.c_2("name")
    private String name;
    @p5.a_2
    @p5.c_2("id")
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
