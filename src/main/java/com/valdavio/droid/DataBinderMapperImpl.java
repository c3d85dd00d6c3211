/*
 * Supplies the data-binding mapper for this package: a static table numbers four layout ids 1 to
 * 4, and collectDependencies links in the base adapters mapper and the common package's mapper.
 */
package com.valdavio.droid;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import com.google.looker.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(R.layout.board_item_row, 1);
        layoutIds.put(R.layout.row_homepage_item, 2);
        layoutIds.put(R.layout.row_homepage_items_detail, 3);
        layoutIds.put(R.layout.row_item_folder, 4);
    }

    @Override public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // The common mapper also returns the base adapters mapper, so that one is reached twice.
        result.add(new com.valdavio.common.DataBinderMapperImpl());
        return result;
    }

}
