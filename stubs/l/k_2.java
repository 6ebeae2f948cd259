package l;

// Stand-in for appcompat androidx.appcompat.view.menu.MenuBuilder (only passed through).
public class k_2 {
}
