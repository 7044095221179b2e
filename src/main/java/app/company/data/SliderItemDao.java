package app.company.data;

/**
 * Data access for triggered_company_location (implemented by TriggeredLocationDaoImpl).
 */
public interface SliderItemDao {
}
