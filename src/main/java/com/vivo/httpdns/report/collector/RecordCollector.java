package com.vivo.httpdns.report.collector;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.device.NetworkUtils;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.report.DnsReport;
import com.vivo.httpdns.report.NetRecord;

import java.util.List;

/**
 * Turns the steps of one lookup into a {@link DnsReport} for the host's collector.
 */
public class RecordCollector {

    private final BaseCollector collector;

    public RecordCollector(BaseCollector collector) {
        this.collector = collector;
    }

    public void collect(DnsRequest request, DnsRecord record, List<NetRecord> records) {
        // Without a host collector the lookup is not reported, and the request is not read at all.
        if (collector == null) {
            return;
        }
        DnsReport report = DnsReport.create(request.getHost(), records);
        report.setRetryCount(request.getRetryTimes());
        report.setServerIp(request.getServerAddress());
        report.setNetType(NetworkUtils.typeToName(NetworkUtils.getNetworkType()));
        if (record != null && !record.isEmpty()) {
            // Only the first IP of a non-empty record goes into the report; with none, the
            // resolved IP stays unset.
            report.setResolvedIp(record.getIps()[0]);
        }
        collector.collect(report);
    }
}
