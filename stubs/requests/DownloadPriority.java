package requests;

// Stand-in for Fetch2 com.tonyodev.fetch2.Priority.
public enum DownloadPriority {
    LOW, NORMAL, HIGH
}
