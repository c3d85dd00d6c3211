// Stands in for DataBinderMapper of androidx.databinding:databinding-runtime (not served on Maven Central):
// only the member the app's mappers override.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** The mappers of the modules this one depends on; none unless a mapper lists them. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
