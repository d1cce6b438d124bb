package factory2;

/**
 * Built new on each InstanceFactory.get(); ProviderFactory wraps one in a MetaOffer.
 */
public class ReporterL {
}
