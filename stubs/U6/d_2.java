package U6;

// Stand-in for okhttp TaskRunner (i = TaskRunner.INSTANCE).
public class d_2 {
    public static final d_2 i = new d_2();
}
