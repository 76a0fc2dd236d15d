package com.fenvirex.dompet.common;

import androidx.databinding.DataBinderMapper;

/** The module's data-binding mapper: the module has no binding layouts of its own. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
