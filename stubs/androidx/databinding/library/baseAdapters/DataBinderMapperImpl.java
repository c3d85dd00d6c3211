// Stands in for the mapper of androidx.databinding:databinding-adapters (not served on Maven Central):
// that library binds no layouts and depends on no other mapper, so its mapper adds nothing.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
