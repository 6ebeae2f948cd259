package F0;

// Stand-in for media3 ExoMediaDrm.ProvisionRequest (only passed through).
public class t_2 {
}
