/*
 * Routes messages between web app facades and native code by topic, and also sends direct messages
 * to facades by config name or by tag. Facades join through registerFacade, usually via
 * RegisteringFactory, and the Cancellable it returns removes them again. Messages sent to a config
 * with no facade can be queued and go to the next facade registered for it. JavaScript topic
 * subscriptions live in PubSubRouter, keyed by each facade's progress value as its tag, and are
 * dropped when the facade is cancelled or its WebBridge session is replaced or fails to load.
 * Every public method of the bus locks on the instance.
 */
package com.zennolix.android.model.webapp

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.scroll.ScrollStateController
import app.util.CrashLogger
import app.util.describeThrowable
import app.util.writeRawValue
import app.webapp.PageHolder
import app.webapp.PermissionQueue
import app.webapp.WebAppScreen
import app.webview.JsonValue
import app.webview.WebBridge
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.webapp.WebAppMessageType.WebAppMessage
import com.zennolix.android.ui.common.base.RootUi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import java.util.ArrayDeque
import okio.Buffer
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class WebAppEventBus(private val moshi: Moshi) {

    /**
     * Routes pub/sub topic messages to the web app facades subscribed to them.
     */
    private class PubSubRouter(private val moshi: Moshi) {
        /**
         * One subject per topic, created on the first bind and removed once no observer remains;
         * toSerialized allows onNext from several threads.
         */
        private val subjectsByTopic = HashMap<String, Subject<Pair<Int?, WebAppMessage>>>()
        /**
         * Per tag, the live subscription for each bound topic, so one facade's subscriptions can
         * be torn down together.
         */
        private val disposablesByTag = HashMap<Int, MutableMap<String, Disposable>>()

        /**
         * After each disposal, the topic's subject is dropped if that was its last observer.
         */
        fun disposeTag(tag: Int) {
            val disposables = disposablesByTag.remove(tag) ?: return
            disposables.forEach {
                val topic = it.key
                it.value.dispose()
                removeTopicIfIdle(topic)
            }
        }

        fun hasTopic(topic: String) = topic in subjectsByTopic

        /**
         * Does nothing for a topic no facade has bound, so messages are never kept for later
         * subscribers.
         */
        fun emitToTopic(topic: String, sender: Int, message: JsonValue) {
            val subject = subjectsByTopic[topic] ?: return
            emitSerialized(topic, sender, message, subject)
        }

        /**
         * A platform message has a null sender, so it reaches every bound facade.
         */
        fun emitPlatformMessage(topic: String, platformMessage: PubSubMessage) {
            val subject = subjectsByTopic[topic] ?: return
            emitSerialized(topic, null, PlatformMessageBody(platformMessage, moshi), subject)
        }

        fun bindFacade(topic: String, webAppFacade: WebAppFacade) {
            val subject = subjectsByTopic.getOrPut(topic) { PublishSubject.create<Pair<Int?, WebAppMessage>>().toSerialized() }
            val disposables = disposablesByTag.getOrPut(webAppFacade.progress) { HashMap() }
            // Rebinding the same facade to the same topic replaces the old subscription, so each
            // message arrives once per facade, not once per bind.
            disposables[topic]?.dispose()
            // Delivery runs synchronously on the publishing thread, which holds the bus lock.
            disposables[topic] = subject.filter { isNotFromFacade(webAppFacade, it) }.subscribe { deliver(webAppFacade, it) }
        }

        /**
         * Unknown tags or topics are ignored.
         */
        fun unbindFacade(topic: String, tag: Int) {
            val disposables = disposablesByTag[tag] ?: return
            val disposable = disposables.remove(topic) ?: return

            disposable.dispose()
            removeTopicIfIdle(topic)
        }

        /**
         * Builds a JSON object holding the topic and the message, then emits it as a PUBSUB_NEXT
         * message with no extra fields.
         */
        private fun emitSerialized(topic: String, sender: Int?, message: JsonValue, subject: Subject<Pair<Int?, WebAppMessage>>) {
            val buffer = Buffer()
            val payload = try {
                val writer = JsonWriter.of(buffer)
                writer.beginObject()
                writer.name("topic")
                writer.value(topic)
                writer.name("message")
                writer.writeRawValue(message)
                writer.endObject()
                buffer.readUtf8()
            } catch (e: Exception) {
                CrashLogger.e { "pubsub unable to serialize message: ${e.describeThrowable()}" }
                null
            } finally {
                // On success readUtf8 has already emptied the buffer; clear matters when writing
                // failed part way.
                buffer.clear()
            }
            // A message that failed to serialize is logged and dropped.
            if (payload != null) {
                subject.onNext(sender to WebAppMessage(WebAppMessageType.PUBSUB_NEXT, emptyMap(), payload))
            }
        }

        private fun removeTopicIfIdle(topic: String) {
            val subject = subjectsByTopic[topic] ?: return
            // Other facades still bound to the topic keep the subject alive.
            if (!subject.hasObservers()) {
                subjectsByTopic.remove(topic)
            }
        }

        // A facade does not receive the messages it published itself.
        private fun isNotFromFacade(webAppFacade: WebAppFacade, pair: Pair<Int?, WebAppMessage>): Boolean {
            // Example: a message sent by tag 7 reaches tags 3 and 9 but not 7; one with sender
            // null reaches all three.
            return pair.first == null || pair.first != webAppFacade.progress
        }

        private fun deliver(webAppFacade: WebAppFacade, pair: Pair<Int?, WebAppMessage>) {
            webAppFacade.postEvent(pair.second)
        }

        /**
         * Lets a native PubSubMessage stand in a JsonValue position, so it is written like a
         * JavaScript-supplied value.
         */
        private class PlatformMessageBody(private val message: PubSubMessage, private val moshi: Moshi) : JsonValue {
            override fun toJsonString(): String = message.toEnvelopeJson(moshi)
        }
    }

    private val pubSub = PubSubRouter(moshi)
    /**
     * A key exists only while its list of facades is non-empty.
     */
    private val facadesByConfig = mutableMapOf<String, MutableList<WebAppFacade>>()
    /**
     * Messages for configs that have no facade yet, held in arrival order.
     */
    private val queuedMessages = mutableMapOf<String, ArrayDeque<WebAppMessage>>()
    /**
     * Fed both by publish and by JavaScript messages on topics that map to platform topics.
     */
    private val messageSubject = PublishSubject.create<Pair<PubSubMessage.Topic, PubSubMessage>>().toSerialized()

    val messages: Observable<Pair<PubSubMessage.Topic, PubSubMessage>> = messageSubject.hide()

    /**
     * Always emits on messages, even when no facade has bound the topic.
     */
    fun publish(topic: PubSubMessage.Topic, platformMessage: PubSubMessage) = synchronized(this) {
        pubSub.emitPlatformMessage(topic.id, platformMessage)
        messageSubject.onNext(topic to platformMessage)
    }

    fun publishTopicMessage(topic: String, sender: Int, message: JsonValue): Unit = synchronized(this) {
        // A message on an unbound topic is dropped entirely, so native observers never see it
        // either.
        if (!pubSub.hasTopic(topic)) return
        pubSub.emitToTopic(topic, sender, message)
        // Only platform topics whose message parses are also forwarded to native observers.
        val platformTopic = PubSubMessage.Companion.findTopic(topic) ?: return
        val parsed = PubSubMessage.Companion.createMessage(moshi, platformTopic, message) ?: return
        messageSubject.onNext(platformTopic to parsed)
    }

    /**
     * With facades present every one gets the message and nothing is queued; with none it is
     * queued only if queueIfMissing, else dropped.
     */
    fun sendToConfig(configName: String, jsMessage: WebAppMessage, queueIfMissing: Boolean) = synchronized(this) {
        val facades = facadesByConfig[configName]
        if (facades != null) {
            facades.forEach { it.postEvent(jsMessage) }
        } else if (queueIfMissing) {
            queuedMessages.getOrPut(configName) { ArrayDeque() }.add(jsMessage)
        }
    }

    fun registerFacade(configName: String, webAppFacade: WebAppFacade) = synchronized(this) {
        val reloadListener = buildReloadListener(webAppFacade.progress)
        facadesByConfig.getOrPut(configName) { mutableListOf() }.also { list ->
            webAppFacade.addLoadListener(reloadListener)
            // Queued messages go first-in first-out (add appends, pop takes the head) only to this
            // facade: A then B queued for a config arrive as A, B.
            queuedMessages.remove(configName)?.apply {
                while (isNotEmpty()) {
                    webAppFacade.postEvent(pop())
                }
            }
            list.add(webAppFacade)
        }
        // Runs later, outside this lock; removeFacade and onSessionLost each lock on their own. It
        // removes the facade, disposes its topic subscriptions and detaches the listener.
        Cancellable {
            removeFacade(configName, webAppFacade)
            onSessionLost(webAppFacade.progress)
            webAppFacade.removeLoadListener(reloadListener)
        }
    }

    fun attachTopic(topic: String, tag: Int) = synchronized(this) {
        // Returns false for topics parsing as Unknown or for a tag with no registered facade, true
        // once bound.
        if (PubSubMessage.Companion.parseTopic(topic) == PubSubMessage.Topic.Unknown) {
            CrashLogger.e { "pubsub unknown platform queue requested: $topic" }
            return@synchronized false
        }
        val facade = findFacade(facadesByConfig.values, tag) ?: return@synchronized false
        pubSub.bindFacade(topic, facade)
        true
    }

    fun detachTopic(topic: String, tag: Int) = synchronized(this) {
        pubSub.unbindFacade(topic, tag)
    }

    fun sendToTag(tag: Int, jsMessage: WebAppMessage): Boolean = synchronized(this) {
        findFacade(facadesByConfig.values, tag)?.also { it.postEvent(jsMessage) } != null
    }

    private fun buildReloadListener(webAppTag: Int) = BridgeSessionListener(webAppTag)

    /**
     * Linear search over every config's list; the first facade whose progress equals the tag wins.
     */
    private fun findFacade(facades: MutableCollection<MutableList<WebAppFacade>>, tag: Int): WebAppFacade? {
        facades.forEach { list ->
            list.forEach { facade ->
                if (facade.progress == tag) {
                    return facade
                }
            }
        }
        return null
    }

    @Synchronized
    private fun removeFacade(configName: String, webAppFacade: WebAppFacade) {
        facadesByConfig[configName]?.also {
            it.remove(webAppFacade)
            if (it.isEmpty()) {
                facadesByConfig.remove(configName)
            }
        }
    }

    @Synchronized
    private fun onSessionLost(sessionHash: Int) {
        pubSub.disposeTag(sessionHash)
    }

    /**
     * Decorates another FacadeFactory so each created facade is registered under its config name
     * until destroyed.
     */
    class RegisteringFactory(
        private val factory: FacadeFactory,
        private val webAppEventBus: WebAppEventBus
    ) : FacadeFactory {

        override fun createFacade(
            configName: String,
            routerHandler: WebAppController2,
            navigationInfoProvider: ResultSource
        ): WebAppFacade {
            val facade = factory.createFacade(configName, routerHandler, navigationInfoProvider)
            // The bus holds the inner facade, so its events bypass the wrapper.
            return SubscribedFacade(
                facade,
                webAppEventBus.registerFacade(configName, facade)
            )
        }

        private class SubscribedFacade(private val delegate: WebAppFacade, private val cancellable: Cancellable) : WebAppFacade {

            override fun destroy() {
                // Unregistering first means the bus can no longer find this facade to post to
                // while it is being destroyed.
                cancellable.cancel()
                delegate.destroy()
            }

            override val slug: String
                get() = delegate.slug

            @AnyThread
            override fun addLoadListener(listener: WebBridge.LifecycleListener) {
                delegate.addLoadListener(listener)
            }

            override val progress: Int
                get() = delegate.progress

            override val config: WebAppConfig?
                get() = delegate.config

            @AnyThread
            override fun attachSubscriber(ui: WebAppScreen) {
                delegate.attachSubscriber(ui)
            }

            @AnyThread
            override fun removeLoadListener(listener: WebBridge.LifecycleListener) {
                delegate.removeLoadListener(listener)
            }

            override val viewport: PermissionQueue
                get() = delegate.viewport

            override val sessionStore: ScrollStateController
                get() = delegate.sessionStore

            override val stateHolder: PageHolder.PageState
                get() = delegate.stateHolder

            @AnyThread
            override fun removeEventsWhere(predicate: (WebAppMessage) -> Boolean) {
                delegate.removeEventsWhere(predicate)
            }

            @AnyThread
            override fun postEvent(jsMessage: WebAppMessage) {
                delegate.postEvent(jsMessage)
            }

            @MainThread
            override fun bindDialog(ui: WebAppScreen) {
                delegate.bindDialog(ui)
            }

            @AnyThread
            override fun reloadConfig(config: WebAppConfig, force: Boolean) {
                delegate.reloadConfig(config, force)
            }

            @AnyThread
            override fun switchConfig(config: WebAppConfig, force: Boolean) {
                delegate.switchConfig(config, force)
            }

            @MainThread
            override fun bindView(ui: WebAppScreen, parentUi: RootUi) {
                delegate.bindView(ui, parentUi)
            }

            override val isReady: Boolean
                get() = delegate.isReady

            @MainThread
            override fun onContextAvailable(parentUi: RootUi) {
                delegate.onContextAvailable(parentUi)
            }

            @MainThread
            override fun onContextUnavailable() {
                delegate.onContextUnavailable()
            }
        }
    }

    /**
     * Drops one facade's topic subscriptions when its bridge is replaced or fails to load; other
     * callbacks go to SessionCallbacks.
     */
    private inner class BridgeSessionListener(private val webAppTag: Int) : WebBridge.LifecycleListener {

        private val delegate = SessionCallbacks()
        /**
         * Identity hash of the bridge from the last onBridgeReady; null before the first.
         */
        private var lastSessionHash: Int? = null

        override fun onSessionAttach(session: WebBridge) {
            delegate.onSessionAttach(session)
        }

        override fun onSessionDetach(session: WebBridge) {
            delegate.onSessionDetach(session)
        }

        override fun onPageLoadStarted(session: WebBridge, url: String) {
            delegate.onPageLoadStarted(session, url)
        }

        override fun onPageLoadComplete(session: WebBridge) {
            delegate.onPageLoadComplete(session)
        }

        override fun onPageLoadError(session: WebBridge, throwable: Throwable) {
            // Only an error on the bridge that last became ready counts; other sessions' errors
            // are ignored.
            lastSessionHash?.takeIf { it == System.identityHashCode(session) }?.also {
                onSessionLost(webAppTag)
            }
        }

        override fun onBridgeReady(session: WebBridge) {
            val sessionHash = System.identityHashCode(session)
            // Example: the first bridge, hash 100, is stored and nothing is dropped; a reload
            // brings hash 200, so the tag's subscriptions are disposed and 200 stored.
            lastSessionHash?.takeIf { it != sessionHash }?.also {
                onSessionLost(webAppTag)
            }
            lastSessionHash = sessionHash
        }

        override fun onSessionDestroy(session: WebBridge) {
            delegate.onSessionDestroy(session)
        }
    }
}
