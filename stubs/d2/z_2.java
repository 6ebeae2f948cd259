package d2;

import com.airbnb.lottie.LottieResult;

// Stand-in for Lottie LottieResult (a = value).
public class z_2 {
    public final Object a;

    public z_2(LottieResult result) {
        this.a = result.getValue();
    }
}
