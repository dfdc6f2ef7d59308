package dk.jaldevik.msiedit.core.services.diagnostics;

import dk.jaldevik.msiedit.core.domain.Diagnostics;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Key-value store of diagnostic entries, with values kept as strings.
 */
@Local
public interface DiagnosticsService {

    /**
     * Write timestamp to diagnostics with last_diagnostics as key
     */
    void updateDiagnostics();

    /**
     * Get diagnostic information by name
     * @param name
     */
    Diagnostics get(String name);
    
    /**
     * Update a diagnostics entry
     * @param name
     * @param value
     */
    void update(String name, String value);
    
    /**
     * Update a diagnostics entry
     * @param name
     * @param date date object
     */
    void update(String name, Date date);
    
    /**
     * Update with timestamp
     * @param name
     */
    void updateTimestamp(String name);
    
    /**
     * Get all diagnostics entries
     * @return
     */
    List<Diagnostics> getAll();

}
