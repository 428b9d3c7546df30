/*
 * Simulates syncing a trip: after a fixed pause it reads the trip from ShadeRouteRepository, and
 * unless it is already synced with a receipt, it builds a receipt id from today's date and random
 * characters and stores it with the current time through updateSyncResult. It then returns
 * whatever that call returns.
 */
package com.ixlalio.travelaid.ui.shade

import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Mock 同步仓储
 *
 * 不访问真实后端，只生成 "SHD-日期-随机码" 形式的 Mock 回执号。
 *
 * 幂等约束：
 * - 若 [ShadeRouteRepository] 中对应 trip 已有 [ShadeRouteEngine.SyncState.SYNCED]
 *   且带有 syncReceiptId，直接返回现有 trip（不重复生成回执、不覆盖时间戳）。
 */
object MockShadeSyncRepository {

    /**
     * Mock 同步：模拟 ~450ms 网络延迟后返回。
     * 同一 trip 已 SYNCED 时直接返回现有 trip（幂等）。
     * 找不到 trip 时返回 null。
     */
    suspend fun syncTrip(tripId: String): ShadeRouteRepository.ShadeTrip? {
        delay(450)
        val current = ShadeRouteRepository.findById(tripId) ?: return null
        // 幂等：已 SYNCED 且有非空回执号，直接返回
        if (current.syncState == ShadeRouteEngine.SyncState.SYNCED &&
            !current.syncReceiptId.isNullOrEmpty()
        ) {
            return current
        }
        val date = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        // The suffix is the first four hex characters of a random UUID with dashes removed,
        // uppercased, so it only holds 0-9 and A-F, e.g. "3f2a..." gives "3F2A".
        val rand = UUID.randomUUID()
            .toString()
            .replace("-", "")
            .take(4)
            .uppercase(Locale.US)
        val receiptId = "SHD-$date-$rand"
        return ShadeRouteRepository.updateSyncResult(
            tripId,
            receiptId,
            System.currentTimeMillis(),
        )
    }
}
