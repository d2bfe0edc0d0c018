package androidx.databinding;

/**
 * The class DataBindingUtil instantiates. Without the data binding compiler the app supplies it:
 * a MergedDataBinderMapper that adds the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.talnodex.book.DataBinderMapperImpl());
    }
}
