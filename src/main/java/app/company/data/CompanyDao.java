/*
 * Sync handler for Company rows that can also list every stored logo.
 */
package app.company.data;

import app.sync2.BaseSyncHandler;
import de.miritra.picapica.offer.company.Company;

import java.util.List;

public abstract class CompanyDao extends BaseSyncHandler<Company> {

    public abstract List<String> getLogos();
}
