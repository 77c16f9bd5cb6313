// Stand-in for the measurement client's task that hands the service the campaign of an opened notification.
package app.analytics;

public final class CampaignIdTask extends PendingTask {
    public final String campaignId;

    public CampaignIdTask(MeasurementCore core, String campaignId) {
        super(core, false, true);
        this.campaignId = campaignId;
    }

    @Override
    void work() {
        core.dataCollectionHelper.record("campaign", campaignId);
    }
}
