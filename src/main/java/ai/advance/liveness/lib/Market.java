package ai.advance.liveness.lib;

/** The region the SDK account belongs to; the alias goes to the licence check. */
public enum Market {
    Indonesia("IDN"),
    Nigeria("NGA"),
    Vietnam("VNM");

    private final String alias;

    Market(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
