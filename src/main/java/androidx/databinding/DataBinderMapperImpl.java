package androidx.databinding;

/** The app's merged mapper: every module's binding layouts (the Android build would generate it). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.nigeria.quickash.DataBinderMapperImpl());
        addMapper(new com.fenvirex.dompet.login.DataBinderMapperImpl());
        addMapper(new com.fenvirex.dompet.mine.DataBinderMapperImpl());
        addMapper(new com.fenvirex.dompet.loan.DataBinderMapperImpl());
    }
}
