package factory2;

/**
 * Built by ProviderFactory around the ReporterL its provider gives.
 */
public class MetaOffer {
    private final ReporterL reporter;

    public MetaOffer(ReporterL reporter) {
        this.reporter = reporter;
    }
}
