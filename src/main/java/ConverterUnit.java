/**
 * Pairs a unit's display name with its multiplier in two final fields.
 */
public final class ConverterUnit {

    public final String name;
	public final e multiplier;

    public ConverterUnit(ConverterPro owner, String name, e multiplier) {
        this.name = name;
        this.multiplier = multiplier;
	}
}
