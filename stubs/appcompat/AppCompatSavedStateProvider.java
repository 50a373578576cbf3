// Stand-in for the SavedStateProvider that AppCompatActivity registers as "androidx:appcompat"; it has no state to save here.
package appcompat;

public class AppCompatSavedStateProvider {
    public AppCompatSavedStateProvider(f.g activity) {}
}
