package res;

// Stand-in for androidx.core R.id view-tag keys.
public final class ViewTags {
    public static final int tag_unhandled_key_event_manager = androidx.core.R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = androidx.core.R.id.tag_unhandled_key_listeners;
}
