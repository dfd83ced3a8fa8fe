package tai.mengzhu.circle.activty;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wannian.yhsjir.R;

import tai.mengzhu.circle.entity.BjModel;
import tai.mengzhu.circle.util.DateUtils;

/**
 * Adds a todo: a title, a content, saved with the date and hour of the moment.
 */
public class AddActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        EditText title = findViewById(R.id.et_title);
        EditText content = findViewById(R.id.et_content);
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Only a blank or whitespace-only title blocks saving, with a toast; the content may
            // be empty and is kept untrimmed.
            if (TextUtils.isEmpty(title.getText().toString().trim())) {
                Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
                return;
            }
            // Date and hour are stored as separate strings, for example 2024-03-05 and 14:07,
            // which Tab2Adapter joins with a space.
            new BjModel().setTitle(title.getText().toString().trim())
                    .setContent(content.getText().toString())
                    .setDate(DateUtils.getCurrentDate("yyyy-MM-dd"))
                    .setHour(DateUtils.getCurrentDate("HH:mm"))
                    .save();
            finish();
        });
    }
}
