/*
 * Builds a merged mapper whose one added delegate is the app package's own binder mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new live.app.upstdconline.DataBinderMapperImpl());
  }
}
