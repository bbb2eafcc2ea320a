package app.model;

/**
 * Read-only state entry. With no setter, its getters return null until the fields are filled.
 */
public class State {

    @p5.a_2
    @p5.c_2("id")
    private String stateId;
    @p5.a_2
    @p5.c_2("name")
    private String name;
    @p5.a_2
    @p5.c_2("country_id")
    private String countryId;

    public String getStateId() {
        return stateId;
    }

    public String getName() {
        return name;
    }
}
