/*
 * Maps each item to a view type through a subclass's getItemType, and each view type to a layout
 * id. Layouts are registered either positionally or as explicit type-layout pairs, and mixing the
 * two throws. An unregistered type yields -404 as its layout id.
 */
package app.ui.listener4.adapter.util;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    public static final int DEFAULT_TYPE = -255;

    public SparseIntArray layoutMap;
    public boolean usingArrayLayouts;
    public boolean usingPairLayout;

    /**
     * The map is created on first registration when no map was passed to the constructor.
     */
    private void putLayoutMapping(int viewType, @LayoutRes int layoutId){
        if(layoutMap == null){
            layoutMap = new SparseIntArray();
        }
        layoutMap.put(viewType, layoutId);
    }

    /**
     * A null element gets DEFAULT_TYPE (-255) without calling getItemType. The index must be valid
     * for datas.
     */
    public final int getItemTypeAt( List<T> datas, int paramInt){
        T paramT = datas.get(paramInt);
        return paramT != null ? getItemType(paramT) : DEFAULT_TYPE;
    }

    public MultiTypeDelegate(SparseIntArray paramSparseIntArray) {
        layoutMap = paramSparseIntArray;
    }

    public MultiTypeDelegate(){
    }

    /**
     * Needs a map from the constructor or a prior registration, because the no-arg constructor
     * leaves layoutMap null.
     */
    public final int getLayoutIdForType(int paramInt) {
        return layoutMap.get(paramInt, -404);
    }

    /**
     * View types are the argument positions: registerLayouts(a, b, c) maps types 0, 1 and 2 to a,
     * b and c. The flag is set before the check, so a rejected call leaves both flags true and
     * later calls of either kind also throw.
     */
    public MultiTypeDelegate registerLayouts( @LayoutRes int... paramArrayOfInt ){
        usingArrayLayouts = true;
        checkMode(usingPairLayout);

        for(int i = 0; i < paramArrayOfInt.length; i++){
            putLayoutMapping(i, paramArrayOfInt[i]);
        }
        return this;
    }

    /**
     * Stores one explicit pair and throws if positional registration was used earlier on this
     * delegate.
     */
    public MultiTypeDelegate registerLayout( int paramInt, @LayoutRes int layoutId){
        usingPairLayout = true;
        checkMode(usingArrayLayouts);
        putLayoutMapping(paramInt, layoutId);
        return this;
    }

    /**
     * Throws IllegalArgumentException when the other registration style is already in use.
     */
    private void checkMode( boolean paramBoolean){
        if(paramBoolean){
            throw new IllegalArgumentException("Don't mess two register mode");
        }
    }

    /**
     * 实现样式分类.
     */
    public abstract int getItemType( T paramT);
}
