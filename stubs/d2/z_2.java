package d2;

import com.airbnb.lottie.LottieResult;

// Stand-in for Lottie LottieResult (a = value, b = exception).
public class z_2 {
    public final Object a;
    public final Throwable b;

    public z_2(LottieResult result) {
        this.a = result.getValue();
        this.b = result.getException();
    }
}
