/*
 * Lists the names of Paramers entries as rows, and colours the row whose position equals the
 * stored selected index. Callers supply the list through setParamers and the index through
 * setSelectedIndex. getView inflates a row and passes it to bindView, which fills it.
 */
package garnerix.com.norronix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.activity.local.Paramers;
import com.norronix.jobhunting_xiangyang.R;

import java.util.List;

public class CompanysParamersAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null until setParamers is called. getCount then reports zero, so bindView is never reached
	 * with no list.
	 */
	List<Paramers> paramers;
	public CompanysParamersAdapter(Context context) {
		this.context=context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}
	@Override
	public int getCount() {
		return paramers == null ? 0 : paramers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call. The highlight colour set for one position therefore
		// never carries over into another position's row.
		convertView = inflater.inflate(R.layout.layout_parame_item, null);
		bindView(convertView, position);
		return convertView;
	}
	
	public void bindView(View convertView,int position){
		Paramers p=paramers.get(position);
		TextView tvName=(TextView) convertView.findViewById(R.id.Tv_Name);
		tvName.setText(p.getName());
		if (position==selectedIndex) {
			tvName.setTextColor(0xff1476e1);
		}
	}
	
	public List<Paramers> getParamers() {
		return paramers;
	}

	public void setParamers(List<Paramers> paramers) {
		this.paramers = paramers;
	}
	
	/**
	 * The default of -1 matches no position, so no row is highlighted until an index is set.
	 */
	private int selectedIndex = -1;
	public void setSelectedIndex(int position){
		this.selectedIndex = position;
	}
	public int getSelectedIndex(){
		return this.selectedIndex;
	}
}
