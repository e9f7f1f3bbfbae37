/*
 * Supplies the stream returned by NotifyRepositoryImpl.getMessageGroups. On each subscription, it
 * loads the stored messages once, emits the whole list of per-package groups as a single item,
 * then completes. Groups appear in the order each package first occurs in the stored list, which
 * addMessage keeps newest first.
 */
package notify.repository;

import android.text.TextUtils;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import notify.model.MessageEntry;
import notify.model.MessageList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageGroupSubscriber implements FlowableOnSubscribe<List<MessageList>> {

    public final NotifyRepositoryImpl repository;

    public MessageGroupSubscriber(NotifyRepositoryImpl repository) {
        this.repository = repository;
    }

    // Groups the stored messages by package, each group sorted by MessageListComparator
    @Override
    public void subscribe(FlowableEmitter<List<MessageList>> emitter) throws Exception {

        List<MessageList> messageLists = new ArrayList<>();
        List<String> packages = new ArrayList<>();

        List<MessageEntry> list = repository.getMessageList().getMessages();

        for (MessageEntry message : list) {
            String packageName = message.getPackageName();
            // packages records which groups already exist, so a package with many messages is
            // grouped once, on its first occurrence.
            if (!packages.contains(packageName)) {
                packages.add(packageName);
                MessageList.Builder messageListBuilder = new MessageList.Builder();

                List<MessageEntry> messageList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    MessageEntry messageEntry = list.get(i);
                    // TextUtils.equals treats two null package names as equal, so entries without
                    // a package end up in one group together.
                    if (TextUtils.equals(packageName, messageEntry.getPackageName())) {
                        messageList.add(messageEntry);
                    }
                }

                if (messageList.size() > 0) {
                    Collections.sort(messageList, new MessageListComparator(this));

                    messageListBuilder.setPackageName(packageName);
                    messageListBuilder.setMessages(messageList);
                    messageLists.add(messageListBuilder.build());
                }
            }
        }

        // An empty stored list still emits one empty list before completing.
        emitter.onNext(messageLists);
        emitter.onComplete();
    }
}
