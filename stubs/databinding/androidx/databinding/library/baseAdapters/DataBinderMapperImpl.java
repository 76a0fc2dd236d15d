// Stand-in for the data-binding mapper that the build generates for the library module androidx.databinding.library.baseAdapters (not
// served): the module has no binding layouts of the app's, so it maps none.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
