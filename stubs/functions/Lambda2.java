package functions;

// Stand-in for kotlin.jvm.functions.Function2.
public interface Lambda2 {
    Object invoke(Object first, Object second);
}
