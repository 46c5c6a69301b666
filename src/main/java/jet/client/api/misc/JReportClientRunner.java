package jet.client.api.misc;

public class JReportClientRunner {
}
