/*
 * Data-binding mapper that delegates to the base adapters library mapper through
 * collectDependencies. Its static table pairs three layout resources with small numeric ids.
 */
package com.mivorio.dev680484.app768176;

import android.databinding.DataBinderMapper;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Sized to the three entries that the static block adds.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    public DataBinderMapperImpl() {
    }

    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
        mappers.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    static {
        layoutIds.put(R.layout.data_dummy, 1);
        layoutIds.put(R.layout.photo_index_main, 2);
        layoutIds.put(R.layout.photo_main, 3);
    }
}
