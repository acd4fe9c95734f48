/*
 * Stand-in for the data-binding runtime's DataBinderMapper (3.1 and later), which no reachable
 * registry serves. Only what the app calls: a mapper lists the mappers it depends on.
 */
package android.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
