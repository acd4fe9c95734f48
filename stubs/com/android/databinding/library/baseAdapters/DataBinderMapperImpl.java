/*
 * Stand-in for the data-binding base adapters' generated mapper, which no reachable registry
 * serves. It maps no layouts and depends on no other mapper.
 */
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
