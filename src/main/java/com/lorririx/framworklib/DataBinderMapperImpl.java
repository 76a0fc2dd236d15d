package com.lorririx.framworklib;

import androidx.databinding.DataBinderMapper;

/** The module's data-binding mapper: the module has no binding layouts of its own. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
