/* What an app's data-binding build generates (not shipped in any AAR): the app's mapper, here with this module's; see README. */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.melsanor.map.bmfb_tencen_map.DataBinderMapperImpl());
  }
}
