/*
 * Merges the app package's binding mapper into the one data binding looks up.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new org.pelbevik.tanyaustadz.DataBinderMapperImpl());
  }
}
