// Stand-in for the data-binding mapper that the build generates for the library module com.chad.library (not
// served): the module has no binding layouts of the app's, so it maps none.
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
