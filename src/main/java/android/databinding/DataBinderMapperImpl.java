/*
 * Builds a merged binding mapper seeded with one app-level layout mapper.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sodexo.philippines.DataBinderMapperImpl());
  }
}
