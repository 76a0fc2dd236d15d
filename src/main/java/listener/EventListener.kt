package listener

import com.google.android.gms.measurement.api.AppMeasurementSdk

/**Firebase Analytics 事件监听：每个记录的事件回调 onEvent(origin, name, params, timestampInMillis)*/
interface EventListener : AppMeasurementSdk.OnEventListener
