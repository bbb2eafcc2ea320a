package app.model;

/**
 * Read-only country entry. With no setter, its getters return null until the fields are filled.
 */
public class Country {

    @p5.a_2
    @p5.c_2("id")
    private String countryId;
    @p5.a_2
    @p5.c_2("name")
    private String name;
    @p5.a_2
    @p5.c_2("code")
    private String code;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }
}
