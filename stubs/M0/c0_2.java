package M0;

// Stand-in for media3 SequenceableLoader (only passed through).
public interface c0_2 {
}
