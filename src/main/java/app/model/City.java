package app.model;

/**
 * The quoted names are shorter than the field names, for example "id" for cityId. Keep them as
 * they stand.
 */
public class City {

    @p5.a_2
    @p5.c_2("id")
    private String cityId;
    @p5.a_2
    @p5.c_2("name")
    private String name;
    @p5.a_2
    @p5.c_2("country_id")
    private String countryId;
    @p5.a_2
    @p5.c_2("state_id")
    private String stateId;

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }
}
