/*
 * Stores named diagnostic values as text rows through the "msi" persistence unit. The date and
 * timestamp updates format the time as day-month-year with 24-hour time and pass it to the string
 * update. That update replaces the value of an existing row or creates a new one.
 */
package dk.jaldevik.msiedit.core.services.diagnostics;

import dk.jaldevik.msiedit.core.domain.Diagnostics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class DiagnosticsServiceBean implements DiagnosticsService {

    @PersistenceContext(unitName = "msi")
    private EntityManager entityManager;

    
    @Override
    public void updateDiagnostics() {
        updateTimestamp("last_diagnostics");
    }
    
    @Override
    public Diagnostics get(String name) {        
        Query query = entityManager.createNamedQuery("Diagnostics:get");
        query.setParameter("name", name);
        
        @SuppressWarnings("unchecked")
        List<Diagnostics> list = query.getResultList();
        // If the named query returns several rows, only the first is used; no rows gives null.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
    
    @Override
    public void update(String name, String value) {
        Diagnostics diagnostics = get(name);
        if (diagnostics == null) {
            diagnostics = new Diagnostics();
            diagnostics.setName(name);
        }
        diagnostics.setValue(value);
        // merge covers both cases: it inserts the new entity or updates the one loaded by get.
        entityManager.merge(diagnostics);
    }
    
    @Override
    public void update(String name, Date date) {
        // The formatter uses the JVM's default time zone, and no zone is written into the stored
        // value.
        SimpleDateFormat formatter = new  SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        update(name, formatter.format(date));
    }
    
    @Override
    public void updateTimestamp(String name) {
        update(name, new Date());
    }
    
    @Override
    public List<Diagnostics> getAll() {
        Query query = entityManager.createNamedQuery("Diagnostics:getAll");
        @SuppressWarnings("unchecked")
        List<Diagnostics> list = query.getResultList();
        return list;
    }


}
